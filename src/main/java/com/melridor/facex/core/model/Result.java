package com.melridor.facex.core.model;

/**
 * Row of the Result table: an auto-generated _id and the url (or local path) of a result image.
 */
public class Result {

  public long _id;

  public String url;

  public Result() {
  }

  public Result(String url) {
    this.url = url;
  }
}
