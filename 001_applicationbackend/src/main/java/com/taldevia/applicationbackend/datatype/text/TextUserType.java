package com.taldevia.applicationbackend.datatype.text;

import com.taldevia.datatype.text.TextString;
import com.taldevia.datatype.util.converter.TextConverter;

public class TextUserType extends AbstractTextUserType<TextString> {

    public TextUserType() {
        super(TextString.class);
    }

    @Override
    protected TextConverter createConverter() {
        return TextConverter.getInstance();
    }
}
