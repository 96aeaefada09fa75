/*
 * Event with no data; its type alone is the signal.
 */
package com.ralviza.resource.event;

public class CloseSplashAdEvent {

    public CloseSplashAdEvent(){

    }

}
