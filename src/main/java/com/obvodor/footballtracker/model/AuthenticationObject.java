package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's credentials for a server call, under the same keys as Api.getAuthenticationObject()
 * (without "organiser"). It is sent as a request body on its own, or merged with the call's data
 * through {@link #getAuthenticationMap(Map)}. {@link #setId(long)} names the element the call is
 * about, under "_id"; it is left out until set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthenticationObject {

    @JsonProperty("token")
    private String token;
    @JsonProperty("id_player")
    private long idPlayer;
    @JsonProperty("SO")
    private String so;
    @JsonProperty("versionCode")
    private String versionCode;
    @JsonProperty("push_key")
    private String pushKey;
    @JsonProperty("_id")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Long id;

    public AuthenticationObject(String token, long idPlayer, String so, String versionCode, String pushKey) {
        this.token = token;
        this.idPlayer = idPlayer;
        this.so = so;
        this.versionCode = versionCode;
        this.pushKey = pushKey;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * A new map with the credentials (and "_id" when set) followed by every entry of data, so a
     * key in data replaces the credential of the same name. data is not changed.
     */
    public HashMap<String, Object> getAuthenticationMap(Map<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("id_player", idPlayer);
        map.put("push_key", pushKey);
        map.put("versionCode", versionCode);
        map.put("SO", so);
        if (id != null) {
            map.put("_id", id);
        }
        map.putAll(data);
        return map;
    }
}
