/*
 * Has no state; it is only passed through onTaskCompletion.
 */
package com.rendalor.fragments;

public class SelectedServer {
}
