/*
 * Insert, delete, list and clear operations for stored Result records.
 */
package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Result;

import java.util.List;

public interface ResultDao {

  long insert(Result result);

  void delete(Result result);

  List<Result> getAll();

  void deleteAll();
}
