/*
 * Spring service bean that adds no members, taking its behaviour from InfoService.
 */
package com.taldevia.applicationbackend.service;

import com.taldevia.applicationspring.service.InfoService;

import org.springframework.stereotype.Service;

@Service
public class BackendInfoService extends InfoService {
}
