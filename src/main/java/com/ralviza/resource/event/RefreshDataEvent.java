/*
 * Carries no payload; subscribers can tell it apart only by its class.
 */
package com.ralviza.resource.event;

public class RefreshDataEvent {
}
