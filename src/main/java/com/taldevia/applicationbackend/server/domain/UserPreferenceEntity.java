/*
 * JPA entity stored in T_USERPREFERENCE that holds one user's preference text. It owns the link to
 * its user.
 */
package com.taldevia.applicationbackend.server.domain;

import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.domain.BackendUserPreferenceEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity "userPreference": the preference of its parent user
 */
@Entity
@Table(name = "\"T_USERPREFERENCE\"")
@XmlRootElement
public class UserPreferenceEntity extends BackendUserPreferenceEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Lob lets the text exceed the length of a plain column.
	 */
	@Lob
	@Column(name = "\"C_PREFERENCE\"")
	private String preference = null;

	/**
	 * Owning side of the user link, and unique, so a user has at most one preference row.
	 * UserPreferenceService.findByParentUser finds it.
	 */
	@XmlTransient
	@OneToOne
	@JoinColumn(name = "\"C_PARENTUSER\"", unique = true)
	private UserEntity parentUser = null;

	public UserPreferenceEntity() throws Exception {
		super();
	}

	/**
	 * Matches the name UserPreferenceController passes to BackEndModel and
	 * UserEntity.createPreference uses.
	 */
	@Override
	public String getEntityName() {
		return "userPreference";
	}

	@Override
	public String getPreference() {
		return preference;
	}

	@Override
	public void setPreference(final String aPreference) {
		preference = aPreference;
	}

	public UserEntity getParentUser() {
		return parentUser;
	}

	/**
	 * Accepts the base type, but anything other than a UserEntity throws ClassCastException.
	 */
	public void setParentUser(final BackendUserEntity aParentUser) {
		parentUser = (UserEntity) aParentUser;
	}
}
