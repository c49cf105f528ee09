/*
 * REST controller for dataEvent entities under /api/dataevent, using the generic admin endpoints.
 */
package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.server.domain.DataEventEntity;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller of entity "dataEvent"
 */
@RestController
@RequestMapping("/api/dataevent")
public class DataEventController extends EntityController<DataEventEntity> {

	/**
	 * The name must equal the model's entity name, since every lookup passes it to BackEndModel.
	 */
	public DataEventController() {
		super("dataEvent");
	}
}
