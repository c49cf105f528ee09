/*
 * Abstract base for data-event records. Subclasses provide storage for the event type, the id and
 * name of the affected data, a key, and a time kept as a string. Id, dates and identity are
 * inherited from BackendEntity.
 */
package com.taldevia.applicationbackend.domain;

import com.taldevia.applicationmetamodel.model.entity.system.dataevent.DataEventType;

public abstract class BackendDataEventEntity extends BackendEntity
{
	private static final long serialVersionUID = 1L;

	protected BackendDataEventEntity() throws Exception
	{
		super();
	}

	public abstract DataEventType getType();

	public abstract void setType(DataEventType aType);

	public abstract Integer getDataId();

	public abstract void setDataId(Integer aDataId);

	public abstract String getDataName();

	public abstract void setDataName(String aDataName);

	public abstract String getKey();

	public abstract void setKey(String aKey);

	public abstract String getTime();

	public abstract void setTime(String aTime);

}
