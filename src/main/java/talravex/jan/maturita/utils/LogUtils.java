package talravex.jan.maturita.utils;

public class LogUtils {
    private static final String FILE_NAME = "Maturita.txt";

    public static void saveTextToFile(String data) {
    }
}
