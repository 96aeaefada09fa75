package com.ralviza.resource.bean;

/**
 * 发现页 头部列表
 */
public class DiscoverHeader {
}
