/*
 * Setters store the account values and map null to 0 or "", and their values are read when
 * startStreaming runs. startStreaming closes any earlier stream, opens a channel to host, and
 * sends the config request first. sendAudio then pushes chunks on the open stream, and stop
 * completes it and shuts the channel down. Stream state is guarded by the instance's lock through
 * synchronized methods. Instances from create or a constructor keep settings separate from the
 * lazily made shared one.
 */
package cn.misatix.imagetotext.module_real_time_asr.speech;

import android.content.Context;

import com.google.protobuf.ByteString;

import app.AppContext;
import cn.zenravio.audio.recording.R;

import java.util.concurrent.TimeUnit;

import io.grpc.CallOptions;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptors;
import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

/**
 * Client of the Yitu streaming recognizer: one bidirectional gRPC stream per recording. The first
 * request carries the RecognitionConfig, every later one a PCM chunk (16 kHz, 16-bit, mono);
 * results and errors come back on the observer. The account (dev id, signature, request time)
 * goes out as call headers.
 */
public class YtAsrClient {
    /**
     * A bidirectional call to yt.asr.SpeechRecognition/RecognizeStream whose messages are
     * marshalled with protobuf-lite from each message type's default instance.
     */
    public static final MethodDescriptor<StreamingSpeechRequest, StreamingSpeechResponse> RECOGNIZE_STREAM =
            MethodDescriptor.<StreamingSpeechRequest, StreamingSpeechResponse>newBuilder()
                    .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName("yt.asr.SpeechRecognition", "RecognizeStream"))
                    .setRequestMarshaller(ProtoLiteUtils.marshaller(StreamingSpeechRequest.getDefaultInstance()))
                    .setResponseMarshaller(ProtoLiteUtils.marshaller(StreamingSpeechResponse.getDefaultInstance()))
                    .build();

    /**
     * Made on the first getInstance call; create() and the constructors never set it.
     */
    private static YtAsrClient instance;

    /**
     * The setters map null to these defaults, so String.valueOf writes "0" into the headers rather
     * than "null".
     */
    private Integer devId = 0;
    private String signature = "";
    private Long requestTimestamp = 0L;
    /** Until the language config names one: the setting yt_asr_host (this machine's stand-in). */
    private String host = AppContext.getContext().getString(R.string.yt_asr_host);
    /**
     * Set only by the two-argument constructor and read only by start().
     */
    private StreamObserver<StreamingSpeechResponse> listener;
    private ManagedChannel channel;
    /**
     * The request side of the open call; null when no stream is open, which sendAudio checks.
     */
    private StreamObserver<StreamingSpeechRequest> requests;

    public YtAsrClient() {
    }

    public YtAsrClient(Context context, StreamObserver<StreamingSpeechResponse> listener) {
        this.listener = listener;
    }

    public static YtAsrClient create() {
        return new YtAsrClient();
    }

    /**
     * Synchronized, so two threads calling at once still get one shared instance.
     */
    public static synchronized YtAsrClient getInstance() {
        if (instance == null) {
            instance = new YtAsrClient();
        }
        return instance;
    }

    public void setDevId(Integer devId) {
        this.devId = devId == null ? 0 : devId;
    }

    public Integer getDevId() {
        return devId;
    }

    public void setSignature(String signature) {
        this.signature = signature == null ? "" : signature;
    }

    public void setRequestTimestamp(Long requestTimestamp) {
        this.requestTimestamp = requestTimestamp == null ? 0L : requestTimestamp;
    }

    public void setHost(String host) {
        this.host = host == null ? "" : host;
    }

    public String getHost() {
        return host;
    }

    /** Starts a stream with the plain Mandarin 16 kHz config, answering on the constructor's observer. */
    public void start() {
        StreamingSpeechRequest.Builder request = StreamingSpeechRequest.newBuilder().setConfig(
                RecognitionConfig.newBuilder()
                        .setSpeechConfig(SpeechConfig.newBuilder().setLanguage(SpeechConfig.Language.MANDARIN).build())
                        .setAudioConfig(AudioConfig.newBuilder().setSampleRate(16000).build())
                        .build());
        startStreaming(request, listener);
    }

    public synchronized void startStreaming(StreamingSpeechRequest.Builder request,
                                            StreamObserver<StreamingSpeechResponse> observer) {
        // Any earlier stream is completed and its channel shut down first, so a new stream never
        // reuses the old channel.
        stop();
        // Splits at the last colon: name:8443 gives name and port 8443. With no colon, or one at
        // index 0, the whole string is the name and port 50051 is used. A non-numeric port throws
        // NumberFormatException after the old stream has already been stopped.
        int colon = host.lastIndexOf(':');
        String name = colon > 0 ? host.substring(0, colon) : host;
        int port = colon > 0 ? Integer.parseInt(host.substring(colon + 1)) : 50051;
        OkHttpChannelBuilder builder = OkHttpChannelBuilder.forAddress(name, port);
        // Only loopback names use plaintext; other hosts keep the OkHttp builder's TLS default.
        if (name.equals("127.0.0.1") || name.equals("localhost")) {
            builder.usePlaintext();
        }
        channel = builder.build();
        // Header values are read here, so the setters must run before startStreaming; a later
        // change affects only the next stream.
        Metadata headers = new Metadata();
        headers.put(Metadata.Key.of("x-dev-id", Metadata.ASCII_STRING_MARSHALLER), String.valueOf(devId));
        headers.put(Metadata.Key.of("x-signature", Metadata.ASCII_STRING_MARSHALLER), signature);
        headers.put(Metadata.Key.of("x-request-send-timestamp", Metadata.ASCII_STRING_MARSHALLER),
                String.valueOf(requestTimestamp));
        ClientCall<StreamingSpeechRequest, StreamingSpeechResponse> call = ClientInterceptors.intercept(channel,
                MetadataUtils.newAttachHeadersInterceptor(headers)).newCall(RECOGNIZE_STREAM, CallOptions.DEFAULT);
        // Responses and errors go to the given observer; the returned observer carries the
        // requests.
        requests = ClientCalls.asyncBidiStreamingCall(call, observer);
        // The config has to be the first message. Because this method and sendAudio share the
        // lock, no audio chunk can be sent before it.
        requests.onNext(request.build());
    }

    public synchronized void sendAudio(byte[] data) {
        // A null or empty chunk, or any chunk while no stream is open, is dropped without error.
        if (requests != null && data != null && data.length > 0) {
            // ByteString.copyFrom copies the bytes, so the caller may reuse its buffer as soon as
            // this returns.
            requests.onNext(StreamingSpeechRequest.newBuilder().setAudioData(ByteString.copyFrom(data)).build());
        }
    }

    public void feedAudio(byte[] data) {
        sendAudio(data);
    }

    /** Ends the audio; the server answers the rest and closes the stream. */
    public synchronized void stop() {
        if (requests != null) {
            try {
                // onCompleted can throw on a stream that has already failed or been cancelled; the
                // exception is caught so the channel is still shut down.
                requests.onCompleted();
            } catch (RuntimeException ignored) {
                // the stream is already closed
            }
            requests = null;
        }
        if (channel != null) {
            channel.shutdown();
            try {
                // Waits up to two seconds while holding the lock, so concurrent sendAudio calls
                // block meanwhile; an interrupt is restored for the caller to see.
                channel.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            channel = null;
        }
    }

    /**
     * Each of these aliases only calls stop; the client stays usable, and the next startStreaming
     * opens a fresh channel.
     */
    public void stopEngine() {
        stop();
    }

    public void release() {
        stop();
    }

    public void destroy() {
        stop();
    }

    public void destroyEngine() {
        stop();
    }
}
