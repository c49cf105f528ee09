package com.taldevia.applicationbackend.service;

import com.taldevia.applicationbackend.domain.BackendDataEventEntity;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * The threshold is bound as a String under the name "time", so the >= comparison follows the
 * mapped type of data.time.
 */
public interface BackendDataEventService<DATAEVENTENTITY extends BackendDataEventEntity>
                extends BackendService<DATAEVENTENTITY> {

  /**
   * Get all events not earlier than input date.
   *
   * @param aDate threshold for date.
   *
   * @return list of filtered event.
   */
  @Query(value = "select data from dataEvent data where data.time >= :#{#time}")
  List<DATAEVENTENTITY> getLast(@Param("time") String aDate);
}
