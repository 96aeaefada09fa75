/*
 * An empty class: an instance carries no data, only its type.
 */
package com.ralviza.resource.event;

public class DelSelectlEvent {
}
