package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.controller.EventController;
import com.taldevia.applicationbackend.server.domain.DataEventEntity;

import org.springframework.web.bind.annotation.RestController;

/**
 * Exposes the generic event endpoints as a REST controller bound to DataEventEntity.
 */
@RestController
public class EventRestController extends EventController<DataEventEntity> {
}
