<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*" %>
<%!
    /** Texto en HTML: escapa los caracteres especiales y muestra los "\n" literales como saltos de linea */
    static String html(Object o) {
        if (o == null) return "";
        String s = o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return s.replace("\\n", "<br>").replace("\n", "<br>");
    }
%>
<%
    Map metodos = (Map) request.getAttribute("metodos");
    Map info = (Map) request.getAttribute("info");
    String entidad = (String) request.getAttribute("entidadSeleccionada");
    String[] entidades = {"PFS", "EPR", "EPL", "OFE", "DMD", "CON", "CAN", "BUF", "UTL"};
%>
<html>
<head><title>Cliente de datos</title></head>
<body bgcolor="#BC9D61">
<h2>Cliente de datos</h2>
<p>
<% for (String e : entidades) { %>
    <a href="ClienteMetodos?entidad=<%= e %>"><%= e %></a>&nbsp;
<% } %>
    | <a href="ClienteSimula.jsp">XML</a>
</p>

<form method="post" action="ClienteDatos">
    <input type="hidden" name="operacion" value="consulta">
    <table>
        <tr><td>Usuario</td><td><input type="text" name="usuari"></td></tr>
        <tr><td>Password</td><td><input type="password" name="password"></td></tr>
        <tr><td>Entidad</td><td><input type="text" name="entidad" size="4" value="<%= html(entidad) %>"></td></tr>
        <tr><td>Método</td><td><input type="text" name="metodo" size="5"></td></tr>
        <tr><td>Parámetro</td><td><input type="text" name="parametro" size="60"></td></tr>
        <tr><td>Fichero</td><td><input type="text" name="fichero" size="40"></td></tr>
        <tr><td></td><td><input type="submit" value="Ejecutar"></td></tr>
    </table>
</form>

<% if (metodos != null) { %>
<h3>Métodos de <%= html(entidad) %></h3>
<table border="1" cellpadding="3" cellspacing="0" bgcolor="#EBDDC7">
<% for (Object o : new TreeMap(metodos).entrySet()) {
       Map.Entry m = (Map.Entry) o;
       Object ayuda = info != null ? info.get(m.getKey()) : null; %>
    <tr><td align="right"><b><%= m.getKey() %></b></td><td><%= html(m.getValue()) %></td><td><%= html(ayuda) %></td></tr>
<% } %>
</table>
<% } %>
</body>
</html>
