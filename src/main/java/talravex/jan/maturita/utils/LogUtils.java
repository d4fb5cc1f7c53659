package talravex.jan.maturita.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtils {
    private static final String FILE_NAME = "Maturita.txt";

    /**
     * Adds data to the end of Maturita.txt in the external storage directory. FileWriter in append
     * mode creates the file when it is missing.
     */
    public static void saveTextToFile(String data) {
        try {
            FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), FILE_NAME), true);
            writer.write(data);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
