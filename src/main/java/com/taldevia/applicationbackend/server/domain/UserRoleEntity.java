/*
 * JPA entity stored in T_USERROLE that gives one role to one user. It holds the foreign key that
 * UserEntity.roles maps from the other side.
 */
package com.taldevia.applicationbackend.server.domain;

import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.domain.BackendUserRoleEntity;
import com.taldevia.applicationmetamodel.model.entity.system.userrole.UserRole;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity "userRole": a role of its parent user
 */
@Entity
@Table(name = "\"T_USERROLE\"")
@XmlRootElement
public class UserRoleEntity extends BackendUserRoleEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by constant name, so reordering UserRole keeps stored rows readable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "\"C_ROLE\"")
	private UserRole role = null;

	/**
	 * Owning side: this column is what ties a role to its user, and many roles may share one user.
	 */
	@XmlTransient
	@ManyToOne
	@JoinColumn(name = "\"C_PARENTUSER\"")
	private UserEntity parentUser = null;

	public UserRoleEntity() throws Exception {
		super();
	}

	/**
	 * Matches the name UserRoleController passes to BackEndModel and UserEntity.createRolesItem
	 * uses.
	 */
	@Override
	public String getEntityName() {
		return "userRole";
	}

	@Override
	public UserRole getRole() {
		return role;
	}

	@Override
	public void setRole(final UserRole aRole) {
		role = aRole;
	}

	@Override
	public UserEntity getParentUser() {
		return parentUser;
	}

	/**
	 * Only a UserEntity is accepted; another BackendUserEntity fails the cast.
	 */
	@Override
	public void setParentUser(final BackendUserEntity aParentUser) {
		parentUser = (UserEntity) aParentUser;
	}
}
