<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Accueil</title></head>
<body>
<p>Connecté : ${sessionScope.token}</p>
</body>
</html>
