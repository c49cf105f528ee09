/*
 * Common base for persisted entities. It maps a generated id and creation and modification dates
 * to columns, and registers the Hibernate user types for the custom data types. Equality, hashing,
 * ordering, string, XML and JSON export are all delegated to a model entity that is looked up by
 * entity name during construction. When a delegated identity or ordering call throws, the error is
 * printed and a fallback value is returned instead of rethrowing.
 */
package com.taldevia.applicationbackend.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.taldevia.applicationbackend.datatype.bytearray.ByteArrayUserType;
import com.taldevia.applicationbackend.datatype.filedata.FileDataUserType;
import com.taldevia.applicationbackend.datatype.text.EmailUserType;
import com.taldevia.applicationbackend.datatype.text.PasswordUserType;
import com.taldevia.applicationbackend.datatype.text.TextAreaUserType;
import com.taldevia.applicationbackend.datatype.text.TextUserType;
import com.taldevia.applicationbackend.datatype.text.UrlUserType;
import com.taldevia.applicationbackend.json.EntityJsonDeserializer;
import com.taldevia.applicationbackend.json.EntityJsonSerializer;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.model.entity.BackEndModelEntity;
import com.taldevia.datatype.bytearray.ByteArray;
import com.taldevia.datatype.date.DateXmlAdapter;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.filedata.FileData;
import com.taldevia.datatype.password.Password;
import com.taldevia.datatype.text.Text;
import com.taldevia.datatype.textarea.TextArea;
import com.taldevia.datatype.url.Url;
import com.taldevia.datatype.xml.XMLElement;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

@JsonSerialize(using = EntityJsonSerializer.class)
@JsonDeserialize(using = EntityJsonDeserializer.class)
@XmlAccessorType(XmlAccessType.FIELD)
@MappedSuperclass
@TypeDefs(
{
	// Each TypeDef makes its user type the default for every field of that Java type in
	// subclasses, so those fields need no per-field type annotation.
	@TypeDef(defaultForType = FileData.class, typeClass = FileDataUserType.class),
	@TypeDef(defaultForType = ByteArray.class, typeClass = ByteArrayUserType.class),
	@TypeDef(defaultForType = Email.class, typeClass = EmailUserType.class),
	@TypeDef(defaultForType = Url.class, typeClass = UrlUserType.class),
	@TypeDef(defaultForType = Text.class, typeClass = TextUserType.class),
	@TypeDef(defaultForType = Password.class, typeClass = PasswordUserType.class),
	@TypeDef(defaultForType = TextArea.class, typeClass = TextAreaUserType.class)
})
public abstract class BackendEntity implements Serializable, Comparable<BackendEntity>
{

	private static final long serialVersionUID = 1L;

	// Model metadata for this entity. It is excluded from XML, JPA and JSON, so only column data
	// is persisted or serialized.
	@XmlTransient
	@Transient
	@JsonIgnore
	private final BackEndModelEntity modelEntity;

	// Column names are quoted, so the database keeps their exact upper case. The id comes from the
	// generator and is never updated.
	@XmlAttribute
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "\"C_ID\"", updatable = false, nullable = false)
	private Integer id = null;

	@XmlJavaTypeAdapter(DateXmlAdapter.class)
	@Column(name = "\"C_CREATIONDATE\"", nullable = true, unique = false)
	private Date creationDate = null;

	@XmlJavaTypeAdapter(DateXmlAdapter.class)
	@Column(name = "\"C_MODIFICATIONDATE\"", nullable = true, unique = false)
	private Date modificationDate = null;

	protected BackendEntity() throws Exception
	{
		super();
		// getEntityName runs inside the superclass constructor, before subclass field initializers
		// have run. An implementation that reads its own instance fields would see null. A lookup
		// failure propagates as the constructor's Exception.
		modelEntity = BackEndModel.getInstance().getEntity(getEntityName());
	}

	public BackEndModelEntity getModelEntity()
	{
		return modelEntity;
	}

	public abstract String getEntityName();

	// Example: for an entity not yet saved, getIdPrimitive(-1) returns -1 because the id is still
	// null.
	public int getIdPrimitive(int aDefaultValue)
	{
		Integer aValue = getId();
		if (aValue != null) return aValue.intValue();
		return aDefaultValue;
	}

	public void setId(int anId)
	{
		setId(Integer.valueOf(anId));
	}

	public void setId(Integer anId)
	{
		id = anId;
	}

	public Integer getId()
	{
		return id;
	}

	public void setCreationDate(Date aCreationDate)
	{
		creationDate = aCreationDate;
	}

	public Date getCreationDate()
	{
		return creationDate;
	}

	public void setModificationDate(Date aModificationDate)
	{
		modificationDate = aModificationDate;
	}

	public Date getModificationDate()
	{
		return modificationDate;
	}

	@Override
	public final boolean equals(Object anObject)
	{
		// Accepts an object whose class is the same as, or a superclass of, this entity's class.
		// The model entity then decides equality. A null argument, an unrelated class or a thrown
		// error all give false.
		if (anObject != null && anObject.getClass().isAssignableFrom(getClass()))
		{
			BackendEntity anEntity = (BackendEntity) anObject;
			try
			{
				return modelEntity.equals(this, anEntity);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		try
		{
			return modelEntity.hashCode(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// If model hashing throws, the identity hash from Object is returned instead.
		return super.hashCode();
	}

	@Override
	public final String toString()
	{
		try
		{
			return modelEntity.exportToString(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returns null when the model export throws.
		return null;
	}

	@Override
	public final int compareTo(BackendEntity anEntity)
	{
		try
		{
			return modelEntity.compare(this, anEntity);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A failed comparison treats the two entities as equal by returning 0.
		return 0;
	}

	public final XMLElement exportToXML() throws Exception
	{
		return modelEntity.exportToXML(this);
	}

	public final String exportToJSON() throws Exception
	{
		StringWriter aWriter = new StringWriter();
		JsonFactory aFactory = new JsonFactory();
		JsonGenerator aGenerator = aFactory.createGenerator(aWriter);
		aGenerator.writeStartObject();
		// The output has the shape {"entity": name, "data": {...}}, with the name in lower case.
		// For example, an entity named Customer is written as "customer".
		aGenerator.writeStringField("entity", getEntityName().toLowerCase());
		aGenerator.writeObjectFieldStart("data");
		modelEntity.exportToJSON(this, aGenerator);
		// Two closing calls are needed: the first ends the data object and the second ends the
		// outer object opened by writeStartObject.
		aGenerator.writeEndObject();
		aGenerator.writeEndObject();
		// Closing the generator flushes its buffered output into the writer. Without this, the
		// returned string could be incomplete.
		aGenerator.close();
		return aWriter.toString();
	}
}
