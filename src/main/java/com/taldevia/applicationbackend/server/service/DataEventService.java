package com.taldevia.applicationbackend.server.service;

import com.taldevia.applicationbackend.server.domain.DataEventEntity;
import com.taldevia.applicationbackend.service.BackendDataEventService;

import org.springframework.stereotype.Repository;

/**
 * Service of entity "dataEvent"; it declares the finders of its unique fields, that BackEndModel looks up
 */
@Repository("DataEventService")
public interface DataEventService extends BackendDataEventService<DataEventEntity> {

	/**
	 * Each key is unique; the tests build keys as entity name, underscore and id, such as
	 * "language_7".
	 */
	DataEventEntity findByKey(String aKey);
}
