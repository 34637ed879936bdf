// Stand-in for Yitu's streaming speech recognizer (a gRPC service that can't be had): the
// bidirectional method yt.asr.SpeechRecognition/RecognizeStream on this machine (port 50051 unless
// started on another). The first request carries the recognition config, the next ones PCM
// (16 kHz, 16-bit, mono); the audio goes to Debian's pocketsphinx through the SpeechEngine
// stand-in, and each recognized utterance comes back as a final result (a sentence ending with
// ". "). The signature header must be a live token that LiveAsr handed out. Messages are read and
// written with protobuf's wire format, field numbers as in src/main/proto/yt.proto.
package backend;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public final class YituStream {
    static final Context.Key<String> SIGNATURE = Context.key("signature");
    static final Metadata.Key<String> SIGNATURE_HEADER = Metadata.Key.of("x-signature", Metadata.ASCII_STRING_MARSHALLER);
    private static Server server;

    private YituStream() {
    }

    private static final MethodDescriptor.Marshaller<byte[]> BYTES = new MethodDescriptor.Marshaller<byte[]>() {
        @Override
        public InputStream stream(byte[] value) {
            return new ByteArrayInputStream(value);
        }

        @Override
        public byte[] parse(InputStream stream) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = stream.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        MethodDescriptor<byte[], byte[]> method = MethodDescriptor.<byte[], byte[]>newBuilder()
                .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("yt.asr.SpeechRecognition", "RecognizeStream"))
                .setRequestMarshaller(BYTES).setResponseMarshaller(BYTES).build();
        ServerServiceDefinition service = ServerServiceDefinition.builder("yt.asr.SpeechRecognition")
                .addMethod(method, ServerCalls.asyncBidiStreamingCall(YituStream::session)).build();
        ServerInterceptor auth = new ServerInterceptor() {
            @Override
            public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers,
                                                              ServerCallHandler<Q, R> next) {
                String signature = headers.get(SIGNATURE_HEADER);
                return Contexts.interceptCall(Context.current().withValue(SIGNATURE, signature == null ? "" : signature),
                        call, headers, next);
            }
        };
        server = OkHttpServerBuilder.forPort(port, InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(service, auth)).build().start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.shutdownNow();
            try {
                server.awaitTermination();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = null;
        }
    }

    private static StreamObserver<byte[]> session(StreamObserver<byte[]> responses) {
        String streamId = UUID.randomUUID().toString();
        SpeechEngine engine = new SpeechEngine();
        boolean signed = LiveAsr.SESSIONS.containsKey(SIGNATURE.get());
        return new StreamObserver<byte[]>() {
            boolean started;

            @Override
            public void onNext(byte[] request) {
                if (!signed) {
                    responses.onError(Status.UNAUTHENTICATED.withDescription("1000 signature is not valid").asRuntimeException());
                    return;
                }
                try {
                    CodedInputStream in = CodedInputStream.newInstance(request);
                    for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                        if (tag >>> 3 == 2) {
                            byte[] pcm = in.readBytes().toByteArray();
                            if (started) {
                                engine.feedAudio(pcm, pcm.length);
                            }
                        } else if (tag >>> 3 == 1 && !started) {
                            // The recognition config is skipped unread, so settings it carries,
                            // such as sample rate or language, change nothing; the audio is always
                            // treated as 16 kHz mono 16-bit PCM.
                            in.skipField(tag);
                            started = true;
                            engine.createEngine();
                            engine.setOptionString("recorder_data_source_type", "Stream");
                            engine.setListener((type, data, len) -> {
                                if (type == SpeechEngine.MESSAGE_FINAL) {
                                    synchronized (responses) {
                                        // Only final results are answered, each one flagged as
                                        // final; no interim hypotheses are ever streamed back
                                        // while an utterance is in progress.
                                        responses.onNext(response(streamId, new String(data, 0, len)));
                                    }
                                } else if (type == SpeechEngine.MESSAGE_ERROR) {
                                    responses.onError(Status.UNAVAILABLE.withDescription("5002 " + new String(data, 0, len)).asRuntimeException());
                                }
                            });
                            engine.initEngine();
                            engine.sendDirective(SpeechEngine.DIRECTIVE_START, "");
                        } else {
                            in.skipField(tag);
                        }
                    }
                } catch (IOException e) {
                    responses.onError(Status.INVALID_ARGUMENT.withDescription("1000 " + e.getMessage()).asRuntimeException());
                }
            }

            @Override
            public void onError(Throwable t) {
                engine.destroyEngine();
            }

            @Override
            public void onCompleted() {
                engine.sendDirective(SpeechEngine.DIRECTIVE_STOP, "");
                engine.destroyEngine();
                responses.onCompleted();
            }
        };
    }

    /** StreamingSpeechResponse{global_stream_id, result{is_final, speech_result{text, words{word, start, end}}}}. */
    static byte[] response(String streamId, String json) {
        try {
            JSONObject r = new JSONObject(json).getJSONArray("result").getJSONObject(0);
            JSONArray utterances = r.getJSONArray("utterances");
            ByteArrayOutputStream speech = new ByteArrayOutputStream();
            CodedOutputStream s = CodedOutputStream.newInstance(speech);
            s.writeString(1, r.getString("text"));
            for (int i = 0; i < utterances.length(); i++) {
                JSONObject u = utterances.getJSONObject(i);
                ByteArrayOutputStream word = new ByteArrayOutputStream();
                CodedOutputStream w = CodedOutputStream.newInstance(word);
                w.writeString(1, u.getString("text"));
                w.writeInt64(2, u.getLong("start_time"));
                w.writeInt64(3, u.getLong("end_time"));
                w.flush();
                s.writeBytes(2, ByteString.copyFrom(word.toByteArray()));
            }
            s.flush();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            CodedOutputStream res = CodedOutputStream.newInstance(result);
            res.writeBool(1, true);
            res.writeBytes(2, ByteString.copyFrom(speech.toByteArray()));
            res.flush();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CodedOutputStream o = CodedOutputStream.newInstance(out);
            o.writeString(1, streamId);
            o.writeBytes(2, ByteString.copyFrom(result.toByteArray()));
            o.flush();
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
