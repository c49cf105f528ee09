/*
 * Read-only language endpoints under /api/language-facade. A single language is fetched by id
 * through the BackEndModel registry, while the full list comes from the injected "LanguageService"
 * bean and is wrapped in an EntityList.
 */
package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.domain.BackendLanguageEntity;
import com.taldevia.applicationbackend.json.EntityList;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.service.BackendLanguageService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@RequestMapping("/api")
public class LanguageFacadeController<LANGUAGEENTITY extends BackendLanguageEntity> extends ApplicationController {

    /**
     * Only getAll uses this service; lookup by id goes through BackEndModel instead.
     */
    @Resource(name = "LanguageService")
    private BackendLanguageService<LANGUAGEENTITY> service;

    protected LanguageFacadeController() {
    }

    /**
     * Retrieve a language
     */
    @ApiOperation(value = "Retrieve a language from id")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "")})
    @RequestMapping(value = "/language-facade/{id}", method = RequestMethod.GET)
    public LANGUAGEENTITY get(@PathVariable("id") Integer anId) throws Exception {
        // The "language" entity is fetched from the BackEndModel singleton by id and cast without
        // a check to the generic type. Spring prefers the literal "/language-facade/all" pattern,
        // so that path reaches getAll and is never converted to an Integer here.
        return (LANGUAGEENTITY) BackEndModel.getInstance().getEntity("language", anId);
    }

    /**
     * Retrieve all languages
     */
    @ApiOperation(value = "Retrieve all languages")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "")})
    @RequestMapping(value = "/language-facade/all", method = RequestMethod.GET)
    public EntityList<LANGUAGEENTITY> getAll() throws Exception {
        return new EntityList<LANGUAGEENTITY>(this.service.findAll());
    }
}
