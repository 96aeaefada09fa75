/*
 * A Serializable type with no state; its constructor ignores the argument it is given.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class AdverTT implements Serializable {

    public AdverTT(Object object){
    }
}
