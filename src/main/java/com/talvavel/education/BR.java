package com.talvavel.education;

/**
 * Ids of the data-binding variables. bookdata and mainvideo keep the values the checked-in
 * binding classes hard-code.
 */
public class BR {
  public static final int _all = 0;

  public static final int bookdata = 1;

  public static final int mainvideo = 2;

  public static final int currentvideo = 3;

  public static final int videodata = 4;
}
