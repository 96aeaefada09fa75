/*
 * A fieldless marker type; every instance is interchangeable with any other.
 */
package com.ralviza.resource.event;

public class LogoutEvent {
}
