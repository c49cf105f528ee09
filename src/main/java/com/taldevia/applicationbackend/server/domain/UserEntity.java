/*
 * JPA entity stored in T_USER for an account: its login, password, names, statuses and language,
 * plus its roles and preference. The roles and the preference each point back to their user
 * through their own parentUser column, and this class only maps the inverse side. Deleting a user
 * through JPA also deletes its role rows and its preference row. New roles and preferences are
 * built through BackEndModel with their parent already set.
 */
package com.taldevia.applicationbackend.server.domain;

import com.taldevia.applicationbackend.domain.BackendLanguageEntity;
import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.domain.BackendUserPreferenceEntity;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationmetamodel.model.entity.system.user.PasswordStatus;
import com.taldevia.applicationmetamodel.model.entity.system.user.UserStatus;
import com.taldevia.datatype.email.Email;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity "user": its roles load with it, and go with it when it is deleted, as its preference does
 */
@Entity
@Table(name = "\"T_USER\"")
@XmlRootElement
public class UserEntity extends BackendUserEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Required and unique, so two accounts cannot share a login; UserService.findByLogin relies on
	 * this.
	 */
	@Column(name = "\"C_LOGIN\"", nullable = false, unique = true)
	private Email login = null;

	/**
	 * Stored as given; this class applies no hashing or check.
	 */
	@Column(name = "\"C_PASSWORD\"")
	private String password = null;

	@Column(name = "\"C_FIRSTNAME\"")
	private String firstName = null;

	@Column(name = "\"C_LASTNAME\"")
	private String lastName = null;

	/**
	 * Stored by constant name, so reordering the enum keeps stored rows valid.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "\"C_PASSWORDSTATUS\"")
	private PasswordStatus passwordStatus = null;

	/**
	 * Stored by constant name, like passwordStatus.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "\"C_USERSTATUS\"")
	private UserStatus userStatus = null;

	/**
	 * Many users may share one language row, referenced by its key in C_LANGUAGE.
	 */
	@ManyToOne
	@JoinColumn(name = "\"C_LANGUAGE\"")
	private LanguageEntity language = null;

	/**
	 * The foreign key lives on UserRoleEntity.parentUser, so adding a role to this set without
	 * setting its parentUser does not link it. Roles load with the user and are deleted with it.
	 * XmlTransient keeps them out of XML output.
	 */
	@XmlTransient
	@OneToMany(mappedBy = "parentUser", fetch = FetchType.EAGER, cascade = CascadeType.REMOVE)
	private Set<UserRoleEntity> roles = new HashSet<UserRoleEntity>();

	/**
	 * Inverse side of UserPreferenceEntity.parentUser, deleted with the user and left out of XML
	 * output.
	 */
	@XmlTransient
	@OneToOne(mappedBy = "parentUser", cascade = CascadeType.REMOVE)
	private UserPreferenceEntity preference = null;

	public UserEntity() throws Exception {
		super();
	}

	@Override
	public String getEntityName() {
		return "user";
	}

	@Override
	public Email getLogin() {
		return login;
	}

	@Override
	public void setLogin(final Email aLogin) {
		login = aLogin;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(final String aPassword) {
		password = aPassword;
	}

	@Override
	public String getFirstName() {
		return firstName;
	}

	@Override
	public void setFirstName(final String aFirstName) {
		firstName = aFirstName;
	}

	@Override
	public String getLastName() {
		return lastName;
	}

	@Override
	public void setLastName(final String aLastName) {
		lastName = aLastName;
	}

	@Override
	public PasswordStatus getPasswordStatus() {
		return passwordStatus;
	}

	@Override
	public void setPasswordStatus(final PasswordStatus aPasswordStatus) {
		passwordStatus = aPasswordStatus;
	}

	@Override
	public UserStatus getUserStatus() {
		return userStatus;
	}

	@Override
	public void setUserStatus(final UserStatus aUserStatus) {
		userStatus = aUserStatus;
	}

	@Override
	public LanguageEntity getLanguage() {
		return language;
	}

	/**
	 * The value must be a LanguageEntity; any other BackendLanguageEntity throws
	 * ClassCastException.
	 */
	@Override
	public void setLanguage(final BackendLanguageEntity aLanguage) {
		language = (LanguageEntity) aLanguage;
	}

	@Override
	public Set<UserRoleEntity> getRoles() {
		return roles;
	}

	/**
	 * Replaces the whole set; the roles' parentUser columns are what JPA stores.
	 */
	public void setRoles(final Set<UserRoleEntity> aRoles) {
		roles = aRoles;
	}

	@Override
	public UserPreferenceEntity getPreference() {
		return preference;
	}

	/**
	 * Only a UserPreferenceEntity is accepted; anything else fails the cast.
	 */
	@Override
	public void setPreference(final BackendUserPreferenceEntity aPreference) {
		preference = (UserPreferenceEntity) aPreference;
	}

	/**
	 * Builds the role through the model and sets its parent, but neither adds it to roles nor
	 * saves it.
	 */
	@Override
	public UserRoleEntity createRolesItem() throws Exception {
		final UserRoleEntity aRole = (UserRoleEntity) BackEndModel.getInstance().createEntity("userRole");
		aRole.setParentUser(this);
		return aRole;
	}

	@Override
	public UserPreferenceEntity createPreference() throws Exception {
		final UserPreferenceEntity aPreference = (UserPreferenceEntity) BackEndModel.getInstance().createEntity("userPreference");
		aPreference.setParentUser(this);
		return aPreference;
	}
}
