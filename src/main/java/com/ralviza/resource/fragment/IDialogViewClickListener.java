package com.ralviza.resource.fragment;

/** Marker for hosts (activity or target fragment) that handle clicks in a BaseDialogFragment. */
public interface IDialogViewClickListener {
}
