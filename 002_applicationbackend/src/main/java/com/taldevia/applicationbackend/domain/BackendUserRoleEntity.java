package com.taldevia.applicationbackend.domain;

import com.taldevia.applicationmetamodel.model.entity.system.userrole.UserRole;

import org.springframework.security.core.GrantedAuthority;

public abstract class BackendUserRoleEntity extends BackendEntity implements GrantedAuthority
{
	private static final long serialVersionUID = 1L;

	protected BackendUserRoleEntity() throws Exception
	{
		super();
	}

	public abstract UserRole getRole();

	public abstract void setRole(UserRole aRole);

	public abstract BackendUserEntity getParentUser();

	public abstract void setParentUser(BackendUserEntity aParentUser);

	public boolean isAdmin()
	{
		return getRole() == UserRole.ADMIN;
	}

	public boolean isUser()
	{
		return getRole() == UserRole.USER;
	}

	@Override
	public String getAuthority()
	{
		UserRole aRole = getRole();
		if (aRole != null)
		{
			return aRole.name();
		}
		return null;
	}
}
