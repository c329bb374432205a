/*
 * Reads a classpath resource into one string, line by line, appending a newline after every line
 * read.
 */
package app.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceReader {

    public static String readResourceText(String resourceName) {
        // To read resource file
        InputStream inputStream = ResourceReader.class.getClassLoader().getResourceAsStream(resourceName);
        // Decodes the bytes with the platform default charset.
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder responseStrBuilder = new StringBuilder();
        try {
            String inputStr;
            // readLine drops line terminators, so "a\r\nb" comes back as "a\nb\n".
            while ((inputStr = streamReader.readLine()) != null) {
                responseStrBuilder.append(inputStr);
                responseStrBuilder.append("\n");
            }
            inputStream.close();
            streamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseStrBuilder.toString();
    }
}
