/*
 * Assigns integer ids to binding names: _all is 0, viewmodel is 1.
 */
package com.bridevik.partnerapp;

public class BR
{
    public static final int viewmodel = 1;
    public static final int _all = 0;
}
