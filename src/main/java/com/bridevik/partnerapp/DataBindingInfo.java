/*
 * Declares an empty public class with no fields or methods.
 */
package com.bridevik.partnerapp;

public class DataBindingInfo {
}
