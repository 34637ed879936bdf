package cn.misatix.imagetotext.module_real_time_asr.speech;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SpeechConfig extends GeneratedMessageLite<SpeechConfig, SpeechConfig.SpeechConfigBuilder> implements SpeechConfigOrBuilder {
    public static final SpeechConfig DEFAULT_INSTANCE;
    public static final int LANG_FIELD_NUMBER = 1;
    public static final int SCENE_FIELD_NUMBER = 2;
    public static volatile Parser<SpeechConfig> PARSER = null;
    public static final int CUSTOM_WORD_FIELD_NUMBER = 3;
    public static final int USE_CUSTOM_WORDS_ID_FIELD_NUMBER = 4;
    public static final int RECOGNIZE_TYPE_FIELD_NUMBER = 5;
    public static final int DISABLE_CONVERT_NUMBER_FIELD_NUMBER = 6;
    public static final int DISABLE_PUNCTUATION_FIELD_NUMBER = 7;
    public static final int WORDS_REPLACE_FIELD_NUMBER = 8;
    public static final int KEY_WORDS_FIELD_NUMBER = 9;
    public int memoizedSize;
    public int lang_;
    public int scene_;
    public Internal.ProtobufList<String> customWord_;
    public Internal.IntList useCustomWordsId_;
    public int recognizeType_;
    public boolean disableConvertNumber_;
    public boolean disablePunctuation_;
    public ReplaceRules wordsReplace_;
    public Internal.ProtobufList<String> keyWords_;

    private SpeechConfig() {
        this.memoizedSize = -1;
        this.customWord_ = GeneratedMessageLite.emptyProtobufList();
        this.useCustomWordsId_ = GeneratedMessageLite.emptyIntList();
        this.keyWords_ = GeneratedMessageLite.emptyProtobufList();
    }

    @Override
    public int getLanguageValue() {
        return this.lang_;
    }

    public final void setLanguageValue(int i) {
        this.lang_ = i;
    }

    @Override
    public Language getLanguage() {
        Language forNumber = Language.forNumber(this.lang_);
        return forNumber == null ? Language.UNRECOGNIZED : forNumber;
    }

    public final void setLanguage(Language language) {
        this.lang_ = language.getNumber();
    }

    public final void clearLanguage() {
        this.lang_ = 0;
    }

    @Override
    public int getSceneValue() {
        return this.scene_;
    }

    public final void setSceneValue(int i) {
        this.scene_ = i;
    }

    @Override
    public Scene getScene() {
        Scene forNumber = Scene.forNumber(this.scene_);
        return forNumber == null ? Scene.UNRECOGNIZED : forNumber;
    }

    public final void setScene(Scene scene) {
        this.scene_ = scene.getNumber();
    }

    public final void clearScene() {
        this.scene_ = 0;
    }

    @Override
    public List<String> getCustomWordList() {
        return this.customWord_;
    }

    @Override
    public int getCustomWordCount() {
        return this.customWord_.size();
    }

    @Override
    public String getCustomWord(int i) {
        return this.customWord_.get(i);
    }

    @Override
    public ByteString getCustomWordBytes(int i) {
        return ByteString.copyFromUtf8(this.customWord_.get(i));
    }

    public final void ensureCustomWordIsMutable() {
        Internal.ProtobufList<String> protobufList = this.customWord_;
        if (!protobufList.isModifiable()) {
            this.customWord_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    public final void setCustomWord(int i, String str) {
        str.getClass();
        ensureCustomWordIsMutable();
        this.customWord_.set(i, str);
    }

    public final void addCustomWord(String str) {
        str.getClass();
        ensureCustomWordIsMutable();
        this.customWord_.add(str);
    }

    public final void addAllCustomWord(Iterable<String> iterable) {
        ensureCustomWordIsMutable();
        AbstractMessageLite.addAll(iterable, this.customWord_);
    }

    public final void clearCustomWord() {
        this.customWord_ = GeneratedMessageLite.emptyProtobufList();
    }

    public final void addCustomWordBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensureCustomWordIsMutable();
        this.customWord_.add(byteString.toStringUtf8());
    }

    @Override
    public List<Integer> getUseCustomWordsIdList() {
        return this.useCustomWordsId_;
    }

    @Override
    public int getUseCustomWordsIdCount() {
        return this.useCustomWordsId_.size();
    }

    @Override
    public int getUseCustomWordsId(int i) {
        return this.useCustomWordsId_.getInt(i);
    }

    public final void ensureUseCustomWordsIdIsMutable() {
        Internal.IntList intList = this.useCustomWordsId_;
        if (!intList.isModifiable()) {
            this.useCustomWordsId_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    public final void setUseCustomWordsId(int i, int i2) {
        ensureUseCustomWordsIdIsMutable();
        this.useCustomWordsId_.setInt(i, i2);
    }

    public final void addUseCustomWordsId(int i) {
        ensureUseCustomWordsIdIsMutable();
        this.useCustomWordsId_.addInt(i);
    }

    public final void addAllUseCustomWordsId(Iterable<? extends Integer> iterable) {
        ensureUseCustomWordsIdIsMutable();
        AbstractMessageLite.addAll(iterable, this.useCustomWordsId_);
    }

    public final void clearUseCustomWordsId() {
        this.useCustomWordsId_ = GeneratedMessageLite.emptyIntList();
    }

    @Override
    public int getRecognizeTypeValue() {
        return this.recognizeType_;
    }

    public final void setRecognizeTypeValue(int i) {
        this.recognizeType_ = i;
    }

    @Override
    public RecognizeType getRecognizeType() {
        RecognizeType forNumber = RecognizeType.forNumber(this.recognizeType_);
        return forNumber == null ? RecognizeType.UNRECOGNIZED : forNumber;
    }

    public final void setRecognizeType(RecognizeType recognizeType) {
        this.recognizeType_ = recognizeType.getNumber();
    }

    public final void clearRecognizeType() {
        this.recognizeType_ = 0;
    }

    @Override
    public boolean isDisableConvertNumber() {
        return this.disableConvertNumber_;
    }

    public final void setDisableConvertNumber(boolean z) {
        this.disableConvertNumber_ = z;
    }

    public final void clearDisableConvertNumber() {
        this.disableConvertNumber_ = false;
    }

    @Override
    public boolean isDisablePunctuation() {
        return this.disablePunctuation_;
    }

    public final void setDisablePunctuation(boolean z) {
        this.disablePunctuation_ = z;
    }

    public final void clearDisablePunctuation() {
        this.disablePunctuation_ = false;
    }

    @Override
    public boolean hasWordsReplace() {
        return this.wordsReplace_ != null;
    }

    @Override
    public ReplaceRules getWordsReplace() {
        ReplaceRules replaceRules = this.wordsReplace_;
        return replaceRules == null ? ReplaceRules.getDefaultInstance() : replaceRules;
    }

    public final void setWordsReplace(ReplaceRules replaceRules) {
        replaceRules.getClass();
        this.wordsReplace_ = replaceRules;
    }

    public final void mergeWordsReplace(ReplaceRules replaceRules) {
        replaceRules.getClass();
        ReplaceRules replaceRules2 = this.wordsReplace_;
        if (replaceRules2 == null || replaceRules2 == ReplaceRules.getDefaultInstance()) {
            this.wordsReplace_ = replaceRules;
        } else {
            this.wordsReplace_ = ReplaceRules.newBuilder(this.wordsReplace_).mergeFrom(replaceRules).buildPartial();
        }
    }

    public final void clearWordsReplace() {
        this.wordsReplace_ = null;
    }

    @Override
    public List<String> getKeyWordsList() {
        return this.keyWords_;
    }

    @Override
    public int getKeyWordsCount() {
        return this.keyWords_.size();
    }

    @Override
    public String getKeyWords(int i) {
        return this.keyWords_.get(i);
    }

    @Override
    public ByteString getKeyWordsBytes(int i) {
        return ByteString.copyFromUtf8(this.keyWords_.get(i));
    }

    public final void ensureKeyWordsIsMutable() {
        Internal.ProtobufList<String> protobufList = this.keyWords_;
        if (!protobufList.isModifiable()) {
            this.keyWords_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    public final void setKeyWords(int i, String str) {
        str.getClass();
        ensureKeyWordsIsMutable();
        this.keyWords_.set(i, str);
    }

    public final void addKeyWords(String str) {
        str.getClass();
        ensureKeyWordsIsMutable();
        this.keyWords_.add(str);
    }

    public final void addAllKeyWords(Iterable<String> iterable) {
        ensureKeyWordsIsMutable();
        AbstractMessageLite.addAll(iterable, this.keyWords_);
    }

    public final void clearKeyWords() {
        this.keyWords_ = GeneratedMessageLite.emptyProtobufList();
    }

    public final void addKeyWordsBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensureKeyWordsIsMutable();
        this.keyWords_.add(byteString.toStringUtf8());
    }

    public static SpeechConfig parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static SpeechConfig parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static SpeechConfig parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static SpeechConfig parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static SpeechConfig parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static SpeechConfig parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static SpeechConfig parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SpeechConfig parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SpeechConfig parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SpeechConfig parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SpeechConfig parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static SpeechConfig parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static SpeechConfigBuilder newBuilder() {
        return (SpeechConfigBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static SpeechConfigBuilder newBuilder(SpeechConfig speechConfig) {
        return (SpeechConfigBuilder)DEFAULT_INSTANCE.createBuilder(speechConfig);
    }

    public static SpeechConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SpeechConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Hook used by the protobuf-lite runtime for instances, builders, schema info and the parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object object, Object object2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new SpeechConfig();
            }
            case NEW_BUILDER: {
                return new SpeechConfigBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objectArray = new Object[]{"lang_", "scene_", "customWord_", "useCustomWordsId_", "recognizeType_", "disableConvertNumber_", "disablePunctuation_", "wordsReplace_", "keyWords_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0003\u0000\u0001\f\u0002\f\u0003\u021a\u0004'\u0005\f\u0006\u0007\u0007\u0007\b\t\t\u021a", objectArray);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<SpeechConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (SpeechConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<SpeechConfig>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    static {
        DEFAULT_INSTANCE = new SpeechConfig();
        GeneratedMessageLite.registerDefaultInstance(SpeechConfig.class, DEFAULT_INSTANCE);
    }

    public static enum RecognizeType implements Internal.EnumLite
    {
        ALL(0),
        UTTERANCE(1),
        STREAMING(2),
        UNRECOGNIZED(-1);

        public static final int ALL_VALUE = 0;
        public static final int UTTERANCE_VALUE = 1;
        public static final int STREAMING_VALUE = 2;
        public static final Internal.EnumLiteMap<RecognizeType> internalValueMap;
        private final int value;

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        @Deprecated
        public static RecognizeType valueOf(int n) {
            return RecognizeType.forNumber(n);
        }

        public static RecognizeType forNumber(int n) {
            switch (n) {
                case 0: {
                    return ALL;
                }
                case 1: {
                    return UTTERANCE;
                }
                case 2: {
                    return STREAMING;
                }
            }
            return null;
        }

        public static Internal.EnumLiteMap<RecognizeType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return RecognizeTypeVerifier.INSTANCE;
        }

        private RecognizeType(int n2) {
            this.value = n2;
        }

        static {
            internalValueMap = new Internal.EnumLiteMap<RecognizeType>(){

                @Override
                public RecognizeType findValueByNumber(int n) {
                    return RecognizeType.forNumber(n);
                }
            };
        }

        public static final class RecognizeTypeVerifier
        implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier INSTANCE = new RecognizeTypeVerifier();

            private RecognizeTypeVerifier() {
            }

            @Override
            public boolean isInRange(int n) {
                return RecognizeType.forNumber(n) != null;
            }
        }
    }

    public static enum Scene implements Internal.EnumLite
    {
        GENERALSCENE(0),
        UNRECOGNIZED(-1);

        public static final int GENERALSCENE_VALUE = 0;
        public static final Internal.EnumLiteMap<Scene> internalValueMap;
        private final int value;

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        @Deprecated
        public static Scene valueOf(int n) {
            return Scene.forNumber(n);
        }

        public static Scene forNumber(int n) {
            switch (n) {
                case 0: {
                    return GENERALSCENE;
                }
            }
            return null;
        }

        public static Internal.EnumLiteMap<Scene> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return SceneVerifier.INSTANCE;
        }

        private Scene(int n2) {
            this.value = n2;
        }

        static {
            internalValueMap = new Internal.EnumLiteMap<Scene>(){

                @Override
                public Scene findValueByNumber(int n) {
                    return Scene.forNumber(n);
                }
            };
        }

        public static final class SceneVerifier
        implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier INSTANCE = new SceneVerifier();

            private SceneVerifier() {
            }

            @Override
            public boolean isInRange(int n) {
                return Scene.forNumber(n) != null;
            }
        }
    }

    public static enum Language implements Internal.EnumLite
    {
        UNSPECIFIED(0),
        MANDARIN(1),
        UNRECOGNIZED(-1);

        public static final int UNSPECIFIED_VALUE = 0;
        public static final int MANDARIN_VALUE = 1;
        public static final Internal.EnumLiteMap<Language> internalValueMap;
        private final int value;

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        @Deprecated
        public static Language valueOf(int n) {
            return Language.forNumber(n);
        }

        public static Language forNumber(int n) {
            switch (n) {
                case 0: {
                    return UNSPECIFIED;
                }
                case 1: {
                    return MANDARIN;
                }
            }
            return null;
        }

        public static Internal.EnumLiteMap<Language> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return LanguageVerifier.INSTANCE;
        }

        private Language(int n2) {
            this.value = n2;
        }

        static {
            internalValueMap = new Internal.EnumLiteMap<Language>(){

                @Override
                public Language findValueByNumber(int n) {
                    return Language.forNumber(n);
                }
            };
        }

        public static final class LanguageVerifier
        implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier INSTANCE = new LanguageVerifier();

            private LanguageVerifier() {
            }

            @Override
            public boolean isInRange(int n) {
                return Language.forNumber(n) != null;
            }
        }
    }

    public static final class SpeechConfigBuilder
    extends GeneratedMessageLite.Builder<SpeechConfig, SpeechConfigBuilder>
    implements SpeechConfigOrBuilder {
        private SpeechConfigBuilder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getLanguageValue() {
            return this.instance.getLanguageValue();
        }

        public SpeechConfigBuilder setLanguageValue(int n) {
            this.copyOnWrite();
            this.instance.setLanguageValue(n);
            return this;
        }

        @Override
        public Language getLanguage() {
            return this.instance.getLanguage();
        }

        public SpeechConfigBuilder setLanguage(Language language) {
            this.copyOnWrite();
            this.instance.setLanguage(language);
            return this;
        }

        public SpeechConfigBuilder clearLanguage() {
            this.copyOnWrite();
            this.instance.clearLanguage();
            return this;
        }

        @Override
        public int getSceneValue() {
            return this.instance.getSceneValue();
        }

        public SpeechConfigBuilder setSceneValue(int n) {
            this.copyOnWrite();
            this.instance.setSceneValue(n);
            return this;
        }

        @Override
        public Scene getScene() {
            return this.instance.getScene();
        }

        public SpeechConfigBuilder setScene(Scene scene) {
            this.copyOnWrite();
            this.instance.setScene(scene);
            return this;
        }

        public SpeechConfigBuilder clearScene() {
            this.copyOnWrite();
            this.instance.clearScene();
            return this;
        }

        @Override
        public List<String> getCustomWordList() {
            return Collections.unmodifiableList(((SpeechConfig)this.instance).getCustomWordList());
        }

        @Override
        public int getCustomWordCount() {
            return this.instance.getCustomWordCount();
        }

        @Override
        public String getCustomWord(int n) {
            return this.instance.getCustomWord(n);
        }

        @Override
        public ByteString getCustomWordBytes(int n) {
            return this.instance.getCustomWordBytes(n);
        }

        public SpeechConfigBuilder setCustomWord(int n, String string) {
            this.copyOnWrite();
            this.instance.setCustomWord(n, string);
            return this;
        }

        public SpeechConfigBuilder addCustomWord(String string) {
            this.copyOnWrite();
            this.instance.addCustomWord(string);
            return this;
        }

        public SpeechConfigBuilder addAllCustomWord(Iterable<String> iterable) {
            this.copyOnWrite();
            this.instance.addAllCustomWord(iterable);
            return this;
        }

        public SpeechConfigBuilder clearCustomWord() {
            this.copyOnWrite();
            this.instance.clearCustomWord();
            return this;
        }

        public SpeechConfigBuilder addCustomWordBytes(ByteString byteString) {
            this.copyOnWrite();
            this.instance.addCustomWordBytes(byteString);
            return this;
        }

        @Override
        public List<Integer> getUseCustomWordsIdList() {
            return Collections.unmodifiableList(((SpeechConfig)this.instance).getUseCustomWordsIdList());
        }

        @Override
        public int getUseCustomWordsIdCount() {
            return this.instance.getUseCustomWordsIdCount();
        }

        @Override
        public int getUseCustomWordsId(int n) {
            return this.instance.getUseCustomWordsId(n);
        }

        public SpeechConfigBuilder setUseCustomWordsId(int n, int n2) {
            this.copyOnWrite();
            this.instance.setUseCustomWordsId(n, n2);
            return this;
        }

        public SpeechConfigBuilder addUseCustomWordsId(int n) {
            this.copyOnWrite();
            this.instance.addUseCustomWordsId(n);
            return this;
        }

        public SpeechConfigBuilder addAllUseCustomWordsId(Iterable<? extends Integer> iterable) {
            this.copyOnWrite();
            this.instance.addAllUseCustomWordsId(iterable);
            return this;
        }

        public SpeechConfigBuilder clearUseCustomWordsId() {
            this.copyOnWrite();
            this.instance.clearUseCustomWordsId();
            return this;
        }

        @Override
        public int getRecognizeTypeValue() {
            return this.instance.getRecognizeTypeValue();
        }

        public SpeechConfigBuilder setRecognizeTypeValue(int n) {
            this.copyOnWrite();
            this.instance.setRecognizeTypeValue(n);
            return this;
        }

        @Override
        public RecognizeType getRecognizeType() {
            return this.instance.getRecognizeType();
        }

        public SpeechConfigBuilder setRecognizeType(RecognizeType recognizeType) {
            this.copyOnWrite();
            this.instance.setRecognizeType(recognizeType);
            return this;
        }

        public SpeechConfigBuilder clearRecognizeType() {
            this.copyOnWrite();
            this.instance.clearRecognizeType();
            return this;
        }

        @Override
        public boolean isDisableConvertNumber() {
            return this.instance.isDisableConvertNumber();
        }

        public SpeechConfigBuilder setDisableConvertNumber(boolean bl) {
            this.copyOnWrite();
            this.instance.setDisableConvertNumber(bl);
            return this;
        }

        public SpeechConfigBuilder clearDisableConvertNumber() {
            this.copyOnWrite();
            this.instance.clearDisableConvertNumber();
            return this;
        }

        @Override
        public boolean isDisablePunctuation() {
            return this.instance.isDisablePunctuation();
        }

        public SpeechConfigBuilder setDisablePunctuation(boolean bl) {
            this.copyOnWrite();
            this.instance.setDisablePunctuation(bl);
            return this;
        }

        public SpeechConfigBuilder clearDisablePunctuation() {
            this.copyOnWrite();
            this.instance.clearDisablePunctuation();
            return this;
        }

        @Override
        public boolean hasWordsReplace() {
            return this.instance.hasWordsReplace();
        }

        @Override
        public ReplaceRules getWordsReplace() {
            return this.instance.getWordsReplace();
        }

        public SpeechConfigBuilder setWordsReplace(ReplaceRules replaceRules) {
            this.copyOnWrite();
            this.instance.setWordsReplace(replaceRules);
            return this;
        }

        public SpeechConfigBuilder setWordsReplace(ReplaceRules.ReplaceRulesBuilder replaceRulesBuilder) {
            this.copyOnWrite();
            this.instance.setWordsReplace(replaceRulesBuilder.build());
            return this;
        }

        public SpeechConfigBuilder mergeWordsReplace(ReplaceRules replaceRules) {
            this.copyOnWrite();
            this.instance.mergeWordsReplace(replaceRules);
            return this;
        }

        public SpeechConfigBuilder clearWordsReplace() {
            this.copyOnWrite();
            this.instance.clearWordsReplace();
            return this;
        }

        @Override
        public List<String> getKeyWordsList() {
            return Collections.unmodifiableList(((SpeechConfig)this.instance).getKeyWordsList());
        }

        @Override
        public int getKeyWordsCount() {
            return this.instance.getKeyWordsCount();
        }

        @Override
        public String getKeyWords(int n) {
            return this.instance.getKeyWords(n);
        }

        @Override
        public ByteString getKeyWordsBytes(int n) {
            return this.instance.getKeyWordsBytes(n);
        }

        public SpeechConfigBuilder setKeyWords(int n, String string) {
            this.copyOnWrite();
            this.instance.setKeyWords(n, string);
            return this;
        }

        public SpeechConfigBuilder addKeyWords(String string) {
            this.copyOnWrite();
            this.instance.addKeyWords(string);
            return this;
        }

        public SpeechConfigBuilder addAllKeyWords(Iterable<String> iterable) {
            this.copyOnWrite();
            this.instance.addAllKeyWords(iterable);
            return this;
        }

        public SpeechConfigBuilder clearKeyWords() {
            this.copyOnWrite();
            this.instance.clearKeyWords();
            return this;
        }

        public SpeechConfigBuilder addKeyWordsBytes(ByteString byteString) {
            this.copyOnWrite();
            this.instance.addKeyWordsBytes(byteString);
            return this;
        }
    }
}
