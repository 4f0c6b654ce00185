/*
 * Declares a public class with no fields or methods beyond the default constructor.
 */
package com.android.szss.sswgapplication.common.bean;

public class TokenBean {
}
