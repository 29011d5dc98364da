/*
 * Data-access contract for Photo rows, with single-row writes, clearing the table and two list
 * queries.
 */
package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Photo;

import java.util.List;

public interface PhotoDao {

    long insert(Photo photo);

    void delete(Photo photo);

    List<Photo> getPhotos();

    List<Photo> getPendingPhotos();

    void deleteAll();

}
