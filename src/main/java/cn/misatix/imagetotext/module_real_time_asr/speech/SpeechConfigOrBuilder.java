// Reader side of SpeechConfig (protobuf-lite, speech/yt.proto's SpeechConfig message).
package cn.misatix.imagetotext.module_real_time_asr.speech;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface SpeechConfigOrBuilder extends MessageLiteOrBuilder {
    /**
     * The language's raw enum number; getLanguage maps it to the enum constant, which in
     * protobuf's generated code is UNRECOGNIZED for numbers the enum lacks.
     */
    int getLanguageValue();

    SpeechConfig.Language getLanguage();

    int getSceneValue();

    SpeechConfig.Scene getScene();

    List<String> getCustomWordList();

    int getCustomWordCount();

    String getCustomWord(int index);

    /**
     * The word at index as its UTF-8 bytes, the form it has on the wire.
     */
    ByteString getCustomWordBytes(int index);

    /**
     * The ids are plain ints; a repeated field that is not set gives an empty list.
     */
    List<Integer> getUseCustomWordsIdList();

    int getUseCustomWordsIdCount();

    int getUseCustomWordsId(int index);

    int getRecognizeTypeValue();

    SpeechConfig.RecognizeType getRecognizeType();

    boolean isDisableConvertNumber();

    boolean isDisablePunctuation();

    /**
     * Whether the replace rules were set; getWordsReplace then gives the default instance when
     * they were not.
     */
    boolean hasWordsReplace();

    ReplaceRules getWordsReplace();

    List<String> getKeyWordsList();

    int getKeyWordsCount();

    String getKeyWords(int index);

    ByteString getKeyWordsBytes(int index);
}
