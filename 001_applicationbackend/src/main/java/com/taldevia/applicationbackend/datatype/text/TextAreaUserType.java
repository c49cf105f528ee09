package com.taldevia.applicationbackend.datatype.text;

import com.taldevia.datatype.textarea.TextAreaString;
import com.taldevia.datatype.util.converter.TextAreaConverter;

public class TextAreaUserType extends AbstractTextUserType<TextAreaString> {

    public TextAreaUserType() {
        super(TextAreaString.class);
    }

    @Override
    protected TextAreaConverter createConverter() {
        return TextAreaConverter.getInstance();
    }
}
