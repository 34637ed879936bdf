package util;

/** FFmpeg arguments that reduce the noise of an audio file (FFT denoiser) into another file. */
public final class CommandBuilder {
    private CommandBuilder() {
    }

    public static String build(String source, String output) {
        return "-y -i \"" + source + "\" -af afftdn \"" + output + "\"";
    }
}
