/*
 * Reflects over SoundIds' public fields: exactly 21 must exist, and each must hold the same int as
 * the R.raw field of the same name. A sound with no raw field makes getField throw
 * NoSuchFieldException.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import app.chat.SoundIds;

public class SoundIdsTest {

    /** MainApplication.playSound hands SoundIds' numbers to MediaPlayer as R.raw ids. */
    @Test
    public void rawIdsAreSoundIds() throws Exception {
        Field[] sounds = SoundIds.class.getFields();
        assertEquals(21, sounds.length);
        for (Field sound : sounds) {
            assertEquals(sound.getName(), sound.getInt(null), R.raw.class.getField(sound.getName()).getInt(null));
        }
    }
}
