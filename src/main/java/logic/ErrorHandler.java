/*
 * Records an exception by appending its description, message and stack trace to a text log, then
 * shows the description and details in an ErrorPanel dialog.
 */
package logic;

import gui.ErrorPanel;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

public class ErrorHandler
{
    public static ErrorHandler getInstance()
    {
        return new ErrorHandler();
    }

    public void errorMessage(String description, Exception exception)
    {
        String data = "ERROR: " + description + "\n";
        StringBuffer result = new StringBuffer();
        String NEW_LINE = System.getProperty("line.separator");

        // Stack frames are joined with the platform line separator; if the exception has no
        // message, string concatenation writes "null".
        List<StackTraceElement> traceElements = Arrays.asList(exception.getStackTrace());
        for (StackTraceElement element : traceElements )
        {
            result.append(element);
            result.append(NEW_LINE);
        }

        String details = exception.getMessage() + "\n\n" + result.toString();

        data = data + details + "\n\n";
        this.log(data);

        ErrorPanel errorDialog = new ErrorPanel(description, details);
        errorDialog.showDialog(null, "Error");
    }

    private void log(String data)
    {
        try
        {
        // Opens errors.txt in the working directory in append mode, so earlier entries are kept; a
        // write failure is only printed, so the dialog still appears.
        PrintWriter out = new PrintWriter(new FileWriter("errors.txt", true));

        DateTime dt = new DateTime();
        out.write(dt.getCurrentShortDate() + " " + dt.getCurrentTimeLong() + ":\n");
        out.println(data);
        out.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }
}
