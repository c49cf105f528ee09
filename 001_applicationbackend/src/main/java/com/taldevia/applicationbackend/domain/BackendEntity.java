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
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.filedata.FileData;
import com.taldevia.datatype.password.Password;
import com.taldevia.datatype.text.TextString;
import com.taldevia.datatype.textarea.TextAreaString;
import com.taldevia.datatype.url.Url;
import com.taldevia.lang.JavaInterface;
import com.taldevia.util.Util;
import com.taldevia.xml.adapter.date.DateXmlAdapter;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Logger;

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
@TypeDefs({ @TypeDef(defaultForType = FileData.class, typeClass = FileDataUserType.class),
        @TypeDef(defaultForType = ByteArray.class, typeClass = ByteArrayUserType.class),
        @TypeDef(defaultForType = Email.class, typeClass = EmailUserType.class),
        @TypeDef(defaultForType = Url.class, typeClass = UrlUserType.class),
        @TypeDef(defaultForType = TextString.class, typeClass = TextUserType.class),
        @TypeDef(defaultForType = Password.class, typeClass = PasswordUserType.class),
        @TypeDef(defaultForType = TextAreaString.class, typeClass = TextAreaUserType.class) })
public abstract class BackendEntity implements Serializable, Comparable<BackendEntity> {

    // --[ Class properties ]--	
    @XmlTransient
    @Transient
    @JsonIgnore
    private final BackEndModelEntity modelEntity;

    // --[ Table column definition ]--
    @XmlAttribute
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "\"C_ID\"", updatable = false, nullable = false)
    private Integer id = null;

    @XmlJavaTypeAdapter(value = DateXmlAdapter.class)
    @Column(name = "\"C_CREATIONDATE\"", nullable = true, unique = false)
    private Date creationDate = null;

    @XmlJavaTypeAdapter(value = DateXmlAdapter.class)
    @Column(name = "\"C_MODIFICATIONDATE\"", nullable = true, unique = false)
    private Date modificationDate = null;

    // --[ Type definition ]--
    private static final long serialVersionUID = 1L;

    private static final Logger logger = Util.getLogger(BackendEntity.class);

    // <--------[ CONSTRUCTORS ]---------------------------------------------->
    protected BackendEntity() throws Exception {

        modelEntity = BackEndModel.getInstance().getEntity(getEntityName());
    }

    public BackEndModelEntity getModelEntity() {
        return modelEntity;
    }

    public abstract String getEntityName();

    // <--------[ GETTERS / SETTERS ]----------------------------------------->    
    public int getIdPrimitive(int aDefaultValue) {

        // --[ Evaluate the id ]--
        Integer aValue = getId();

        // --[ Check the id ]--
        if (aValue != null) {
            return aValue;
        } else {
            return aDefaultValue;
        }
    }

    public void setId(int anId) {
        setId(Integer.valueOf(anId));
    }

    public void setId(Integer anId) {
        id = anId;
    }

    public Integer getId() {
        return id;
    }

    public void setCreationDate(Date aCreationDate) {
        creationDate = aCreationDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setModificationDate(Date aModificationDate) {
        modificationDate = aModificationDate;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    // <--------[ OVERRIDDEN ]----------------------------------------------->
    @Override
    public final boolean equals(Object anObject) {

        // --[ Check the object type ]--
        if (anObject != null && JavaInterface.getInstance().getReflectionInterface().isAssignableFrom(anObject.getClass(), getClass())) {

            // --[ Cast the object ]--
            BackendEntity anEntity = (BackendEntity) anObject;

            // --[ Evaluate the result ]--
            try {
                return modelEntity.equals(this, anEntity);
            } catch (Exception e) {
                Util.logError(logger, e);
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        try {
            return modelEntity.hashCode(this);
        } catch (Exception e) {
            Util.logError(logger, e);
            return super.hashCode();
        }
    }

    @Override
    public final String toString() {
        try {
            return modelEntity.exportToString(this);
        } catch (Exception e) {
            Util.logError(logger, e);
            return null;
        }
    }

    public final int compareTo(BackendEntity anEntity) {

        try {
            return modelEntity.compare(this, anEntity);
        } catch (Exception e) {
            Util.logError(logger, e);
            return 0;
        }
    }

    public final String exportToJSON() throws Exception {

        StringWriter aWriter = new StringWriter();
        JsonFactory aFactory = new JsonFactory();
        JsonGenerator aGenerator = aFactory.createGenerator(aWriter);

        aGenerator.writeStartObject();

        aGenerator.writeStringField("entity", getEntityName().toLowerCase());
        aGenerator.writeObjectFieldStart("data");

        modelEntity.exportToJSON(this, aGenerator);

        aGenerator.writeEndObject();

        aGenerator.writeEndObject();

        aGenerator.close();

        return aWriter.toString();
    }
}
