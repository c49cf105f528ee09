/*
 * JPA entity stored in T_DATAEVENT that records a change to a piece of data: its type, the data's
 * id and name, a unique key and a time. Its accessors implement those declared by
 * BackendDataEventEntity.
 */
package com.taldevia.applicationbackend.server.domain;

import com.taldevia.applicationbackend.domain.BackendDataEventEntity;
import com.taldevia.applicationmetamodel.model.entity.system.dataevent.DataEventType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity "dataEvent": the last change of an entity, under the key "<entity name>_<id>"
 */
@Entity(name = "dataEvent")
@Table(name = "\"T_DATAEVENT\"")
@XmlRootElement
public class DataEventEntity extends BackendDataEventEntity {

	/**
	 * Fixed so the serialized form stays compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stored by constant name, so reordering DataEventType keeps stored rows readable, while
	 * renaming a constant does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "\"C_TYPE\"")
	private DataEventType type = null;

	@Column(name = "\"C_DATAID\"")
	private Integer dataId = null;

	@Column(name = "\"C_DATANAME\"")
	private String dataName = null;

	/**
	 * Unique, so the database refuses a second row with the same key; DataEventService finds rows
	 * by it.
	 */
	@Column(name = "\"C_KEY\"", unique = true)
	private String key = null;

	/**
	 * Held as text; this class does not parse or check its format.
	 */
	@Column(name = "\"C_TIME\"")
	private String time = null;

	public DataEventEntity() throws Exception {
		super();
	}

	/**
	 * Matches the JPA entity name "dataEvent" and the name its controller passes to BackEndModel.
	 */
	@Override
	public String getEntityName() {
		return "dataEvent";
	}

	@Override
	public DataEventType getType() {
		return type;
	}

	@Override
	public void setType(final DataEventType aType) {
		type = aType;
	}

	@Override
	public Integer getDataId() {
		return dataId;
	}

	@Override
	public void setDataId(final Integer aDataId) {
		dataId = aDataId;
	}

	@Override
	public String getDataName() {
		return dataName;
	}

	@Override
	public void setDataName(final String aDataName) {
		dataName = aDataName;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(final String aKey) {
		key = aKey;
	}

	@Override
	public String getTime() {
		return time;
	}

	@Override
	public void setTime(final String aTime) {
		time = aTime;
	}
}
