/*
 * Declares no fields or methods; instances carry no data beyond their type and are Serializable.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class SuggestHeader implements Serializable {
}
