<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>Cliente de datos: XML</title></head>
<body bgcolor="#BC9D61">
<h2>Ejecutar un proceso desde XML</h2>
<p><a href="ClienteMetodos?entidad=DMD">Métodos</a></p>
<form method="post" action="ClienteDatosSimula">
    <input type="hidden" name="operacion" value="consulta">
    <p>XML (&lt;entidad ID_ENTIDAD="..." OPERACION="número de método"&gt;...&lt;/entidad&gt;)</p>
    <textarea name="fichero" rows="20" cols="100"></textarea>
    <p>Parámetro <input type="text" name="parametro" size="60"></p>
    <input type="submit" value="Ejecutar">
</form>
</body>
</html>
