/*
 * Wraps a Jersey JAX-RS client for the backend's REST API, whose entity endpoints live under
 * rootUrl/api/<entity name in lower case>. Each call extends a cached per-entity target with extra
 * path segments, asks for JSON and maps the reply to an entity or an EntityList. delete and add
 * turn any status other than 200 into an Exception carrying the response's message header. add
 * posts the entity, reads the new id from the id header, then fetches the stored entity with a
 * second GET.
 */
package com.taldevia.applicationbackend.client;

import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.json.EntityList;
import com.taldevia.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.logging.LoggingFeature;
import org.springframework.http.HttpStatus;

public class BackEndRestClient {
	
	/**
	 * Uses the same logger name that the client configuration below assigns to request and
	 * response logging.
	 */
	public static final Logger logger = Util.getLogger(LoggingFeature.DEFAULT_LOGGER_NAME);
	
	private final String rootUrl;
	private final Client client;
	private final WebTarget rootTarget;
	private final WebTarget apiTarget;
	
	/**
	 * Keys are lower-cased entity names, so "User" and "user" share one target.
	 */
	private final Map<String, WebTarget> dataTargetMap = new HashMap<String, WebTarget>();
	
	public BackEndRestClient(final String aRootUrl) {
		
		rootUrl = aRootUrl;
		
	    ClientConfig clientConfig = new ClientConfig();
	    
	    // Logs request and response payloads of any media type, at INFO level under the default
	    // Jersey logging name.
	    clientConfig.property( "jersey.config.client.logging.verbosity", LoggingFeature.Verbosity.PAYLOAD_ANY );
	    clientConfig.property( "jersey.config.logging.logger.level", Level.INFO.getName() );
	    clientConfig.property( "jersey.config.logging.logger.name", LoggingFeature.DEFAULT_LOGGER_NAME );	
		
		client = ClientBuilder.newClient(clientConfig);
		
		rootTarget = client.target(rootUrl);
				
		// Every entity target below hangs off rootUrl/api.
		apiTarget = rootTarget.path("api");	
	}
	
	/**
	 * Creates the target on first use and reuses it after that, so "UserRole" always maps to
	 * rootUrl/api/userrole.
	 */
	protected WebTarget getDataTarget(final String anEntityName) {
		
		if (!dataTargetMap.containsKey(anEntityName.toLowerCase())) {

			dataTargetMap.put(anEntityName.toLowerCase(), apiTarget.path(anEntityName.toLowerCase()));
		}
		
		return dataTargetMap.get(anEntityName.toLowerCase());
	}
	
	public <ENTITY extends BackendEntity> EntityList<ENTITY> getAll(final String anEntityName) {
		
		// GET rootUrl/api/<entity>/all, with the JSON body mapped to an EntityList.
		final WebTarget target = getDataTarget(anEntityName).path("all");
		
		final Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON);
				
		return invocationBuilder.get(EntityList.class);
	}
	
	/**
	 * For example, ("UserRole", "User", 5) requests rootUrl/api/userrole/all/user/5; the parent
	 * field name is lower-cased as well.
	 */
	public <ENTITY extends BackendEntity> EntityList<ENTITY> getAllFromParent(final String anEntityName, final String aParentFieldName, final int aParentId) {
		
		final WebTarget target = getDataTarget(anEntityName).path("all").path(aParentFieldName.toLowerCase()).path(String.valueOf(aParentId));		
		
		final Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON);
				
		return invocationBuilder.get(EntityList.class);
	}
	
	public <ENTITY extends BackendEntity> ENTITY get(final String anEntityName, final Class<ENTITY> anEntityClass, final int anId) {
		
		// GET rootUrl/api/<entity>/<id>, with the body mapped to the given class.
		final WebTarget target = getDataTarget(anEntityName).path(String.valueOf(anId));		
		
		final Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON);
				
		return invocationBuilder.get(anEntityClass);
	}
	
	public <ENTITY extends BackendEntity> ENTITY create(final String anEntityName, final Class<ENTITY> anEntityClass) {
		
		// Requests a new instance through a GET on rootUrl/api/<entity>/new.
		final WebTarget target = getDataTarget(anEntityName).path("new");		
		
		final Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON);
				
		return invocationBuilder.get(anEntityClass);
	}
	
	public void delete(final String anEntityName, final int anId) throws Exception{
		
		// Sends a DELETE to rootUrl/api/<entity>/remove/<id>.
		final WebTarget target = getDataTarget(anEntityName).path("remove").path(String.valueOf(anId));		
		
		final Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON);
				
		final Response aResponse = invocationBuilder.buildDelete().invoke();
		
		// The body is never read; only the status and headers are used below.
		aResponse.close();
		
		if (aResponse.getStatus() != HttpStatus.OK.value()) {
			
			throw new Exception(aResponse.getHeaderString("message"));
		}
	}
	
	public <ENTITY extends BackendEntity> ENTITY add(final String anEntityName, final Class<ENTITY> anEntityClass, final ENTITY aData) throws Exception {
		
		final WebTarget target = getDataTarget(anEntityName).path("add");		
		
		final Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON);
				
		final Response aResponse = invocationBuilder.buildPost(Entity.entity(aData, MediaType.APPLICATION_JSON)).invoke();
		
		aResponse.close();
		
		// For example, a 200 reply with id header "42" leads to get(anEntityName, anEntityClass,
		// 42). A missing or non-numeric id throws NumberFormatException.
		if (aResponse.getStatus() == HttpStatus.OK.value()) {
		
			final String anId = aResponse.getHeaderString("id");
			
			return get(anEntityName, anEntityClass, Integer.parseInt(anId));
		}
		else {
			
			throw new Exception(aResponse.getHeaderString("message"));
		}
	}
}
