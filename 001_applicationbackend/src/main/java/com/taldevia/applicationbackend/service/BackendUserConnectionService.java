package com.taldevia.applicationbackend.service;

import com.taldevia.applicationbackend.domain.BackendUserConnectionEntity;
import com.taldevia.datatype.email.Email;

public interface BackendUserConnectionService<USERCONNECTIONENTITY extends BackendUserConnectionEntity> extends BackendService<USERCONNECTIONENTITY> {
	
	USERCONNECTIONENTITY findByUserAndAddress(Email aUserEmail, String aAddress);
	
	USERCONNECTIONENTITY findByToken(String aToken);
}
