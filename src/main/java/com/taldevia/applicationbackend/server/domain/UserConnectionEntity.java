/*
 * JPA entity stored in T_USERCONNECTION that links a token to a user's login and an address.
 * UserConnectionService finds a row by its token or by its user and address together.
 */
package com.taldevia.applicationbackend.server.domain;

import com.taldevia.applicationbackend.domain.BackendUserConnectionEntity;
import com.taldevia.datatype.email.Email;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity "userConnection": the token of a user logged in from an address
 */
@Entity
@Table(name = "\"T_USERCONNECTION\"")
@XmlRootElement
public class UserConnectionEntity extends BackendUserConnectionEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Unique, so a token names at most one connection row.
	 */
	@Column(name = "\"C_TOKEN\"", unique = true)
	private String token = null;

	/**
	 * Holds the user's login as an Email, not a reference to the user row, so deleting a user does
	 * not cascade to it.
	 */
	@Column(name = "\"C_USER\"")
	private Email user = null;

	/**
	 * Together with user, this is the pair findByUserAndAddress looks up.
	 */
	@Column(name = "\"C_ADDRESS\"")
	private String address = null;

	public UserConnectionEntity() throws Exception {
		super();
	}

	/**
	 * Matches the name UserConnectionController passes to BackEndModel.
	 */
	@Override
	public String getEntityName() {
		return "userConnection";
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public void setToken(final String aToken) {
		token = aToken;
	}

	@Override
	public Email getUser() {
		return user;
	}

	@Override
	public void setUser(final Email aUser) {
		user = aUser;
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(final String anAddress) {
		address = anAddress;
	}
}
