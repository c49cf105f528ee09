/*
 * Gives each model entity admin-only CRUD endpoints, all served by the shared BackEndModel
 * singleton and keyed by the entity name a subclass passes in. Every endpoint checks that the
 * request user is an admin before it touches the model. The list endpoints load every row through
 * the entity's service, and the id and parent filters are then worked out in memory from that
 * list.
 */
package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.controller.BackendRootController;
import com.taldevia.applicationbackend.controller.WSResponseStatus;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.domain.BackendEntityUtil;
import com.taldevia.applicationbackend.json.EntityList;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.model.field.BackEndModelField;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Controller of a model entity, under /api/<entity name in lower case>, for admin users
 *
 * @param <ENTITY> Class of the entity
 */
public abstract class EntityController<ENTITY extends BackendEntity> extends BackendRootController<ENTITY, Integer> {

	/**
	 * Model name of the entity, as in "user". BackEndModel uses it to create, find and list
	 * entities, so it must name an entity of class ENTITY.
	 */
	private final String entityName;

	protected EntityController(final String anEntityName) {
		super();
		entityName = anEntityName;
	}

	@ApiOperation(value = "Create")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value = "/new", method = RequestMethod.GET)
	@SuppressWarnings("unchecked")
	public ENTITY create() throws Exception {
		// The admin check comes first, so a non-admin request fails before any entity is built.
		checkRequestUserAdmin();
		// The model returns a new instance of the named entity. The cast is unchecked, so a name
		// that does not match ENTITY only fails where the result is used.
		return (ENTITY) BackEndModel.getInstance().createEntity(entityName);
	}

	@ApiOperation(value = "Retrieve from id")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	@SuppressWarnings("unchecked")
	public ENTITY get(@PathVariable("id") final Integer anId) throws Exception {
		checkRequestUserAdmin();
		// Returned as the model gives it. remove treats a null result from this same call as an
		// unknown id.
		return (ENTITY) BackEndModel.getInstance().getEntity(entityName, anId);
	}

	@ApiOperation(value = "Save")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value = "/add", method = RequestMethod.POST)
	public ResponseEntity<WSResponseStatus> add(@RequestBody final ENTITY anEntity) throws Exception {
		checkRequestUserAdmin();
		// The id is read from the entity returned by saveEntity, not from the request body.
		final BackendEntity aSavedEntity = BackEndModel.getInstance().saveEntity(anEntity);
		// The response carries the id as a string, so saving entity 12 gives {"id": "12"}.
		return WSResponseStatus.createResponseStatus("Entity(" + entityName + ", " + aSavedEntity.getId() + ") saved", Collections.singletonMap("id", String.valueOf(aSavedEntity.getId())));
	}

	@ApiOperation(value = "Remove")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value = "/remove/{id}", method = RequestMethod.DELETE)
	public ResponseEntity<WSResponseStatus> remove(@PathVariable("id") final Integer anId) throws Exception {
		checkRequestUserAdmin();
		// An unknown id is an error here, not a silent no-op.
		final BackendEntity anEntity = BackEndModel.getInstance().getEntity(entityName, anId);
		if (anEntity == null) {
			throw new Exception("Unknown entity(" + entityName + ", " + anId + ")");
		}
		BackEndModel.getInstance().deleteEntity(anEntity);
		return WSResponseStatus.createResponseStatus("Entity(" + entityName + ", " + anId + ") removed");
	}

	@ApiOperation(value = "Remove the selected ones")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value = "/remove-selected", method = RequestMethod.POST)
	public ResponseEntity<WSResponseStatus> removeSelected(@RequestBody final List<Integer> anIds) throws Exception {
		checkRequestUserAdmin();
		// Each id goes through remove, which checks the admin again and throws on the first
		// unknown id. Given [3, 99, 5] with 99 unknown, 3 is removed but 5 is not. An empty list
		// removes nothing and still reports success.
		for (Integer anId : anIds) {
			remove(anId);
		}
		return WSResponseStatus.createResponseStatus("Entities(" + entityName + ", " + anIds + ") removed");
	}

	@ApiOperation(value = "Retrieve all")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value = "/all", method = RequestMethod.GET)
	@SuppressWarnings("unchecked")
	public EntityList<ENTITY> getAll() throws Exception {
		checkRequestUserAdmin();
		// The one-argument getEntity returns the model's description of the entity, and its
		// service's findAll loads every row.
		return new EntityList<ENTITY>((Iterable<ENTITY>) BackEndModel.getInstance().getEntity(entityName).getService().findAll());
	}

	@ApiOperation(value = "Retrieve all ids")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value = "/all-ids", method = RequestMethod.GET)
	public List<Integer> getAllIds() throws Exception {
		checkRequestUserAdmin();
		// Builds on getAll, so every entity is loaded before its id is taken.
		return new ArrayList<Integer>(BackendEntityUtil.getEntityIds(getAll()));
	}

	@ApiOperation(value = "Retrieve all children of a parent")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value = "/all/{parentfield}/{id}", method = RequestMethod.GET)
	public EntityList<ENTITY> getAllFromParent(@PathVariable("parentfield") final String aParentFieldName, @PathVariable("id") final Integer aParentId) throws Exception {
		checkRequestUserAdmin();
		// The field is looked up by the name from the path, as in /api/userrole/all/parentUser/7.
		final BackEndModelField aParentField = BackEndModel.getInstance().getEntity(entityName).getField(aParentFieldName);
		final EntityList<ENTITY> anEntities = new EntityList<ENTITY>();
		for (ENTITY anEntity : getAll()) {
			// Keeps an entity when the id of its parent field's value equals the path id;
			// Integer.equals compares values. With parentUser and 7, only roles of user 7 remain.
			if (aParentId.equals(BackendEntityUtil.getEntityId((BackendEntity) aParentField.getValue(anEntity)))) {
				anEntities.add(anEntity);
			}
		}
		return anEntities;
	}
}
