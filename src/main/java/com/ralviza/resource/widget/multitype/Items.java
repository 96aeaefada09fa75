/*
 * A plain list of mixed item objects, of the kind MultiTypeAdapter.setItems accepts.
 */
package com.ralviza.resource.widget.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
