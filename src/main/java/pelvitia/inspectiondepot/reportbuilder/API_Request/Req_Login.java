/*
 * Carries a username and password as a plain mutable pair, read and written only through its
 * getters and setters.
 */
package pelvitia.inspectiondepot.reportbuilder.API_Request;

public class Req_Login {
    String Username;
    String Password;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
