/*
 * Data-access contract for Face rows, covering single-row writes, clearing the table, and reads
 * split by whether landmarks are stored.
 */
package com.melridor.facex.core.dao;

import com.melridor.facex.core.model.Face;

import java.util.List;

public interface FaceDao {

    long insert(Face face);

    void update(Face face);

    List<Face> getFacesWithLandmarks();

    List<Face> getFacesWithoutLandmarks();

    void deleteAll();

    void delete(Face face);

}
