// Stand-in for the maker's net.zenremex.clases.fecha.Fecha: a date that parses, prints and adds days.
package net.zenremex.clases.fecha;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Fecha {

    /** Formatos que se aceptan al construir desde una cadena */
    private static final String[] FORMATOS = {"dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy-MM-dd", "ddMMyyyy", "dd-MM-yyyy HH:mm"};

    private Calendar calendario = Calendar.getInstance();

    public Fecha() {
    }

    public Fecha(String fecha) throws FechaException {
        for (int i = 0; fecha != null && i < FORMATOS.length; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMATOS[i]);
            sdf.setLenient(false);
            try {
                Date d = sdf.parse(fecha.trim());
                if (sdf.format(d).length() == fecha.trim().length()) {
                    calendario.setTime(d);
                    return;
                }
            } catch (ParseException e) {
                // se prueba el siguiente formato
            }
        }
        throw new FechaException("FECHA NO VALIDA: " + fecha);
    }

    /** dd-MM-yyyy HH:mm:ss */
    public String fechaAString() {
        return new SimpleDateFormat(FORMATOS[0]).format(calendario.getTime());
    }

    /** dd/MM/yyyy */
    public String getFechaCorta() {
        return new SimpleDateFormat(FORMATOS[2]).format(calendario.getTime());
    }

    public void sumaDias(int dias) {
        calendario.add(Calendar.DAY_OF_MONTH, dias);
    }

    public String toString() {
        return getFechaCorta();
    }
}
