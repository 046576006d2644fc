/*
 * Groups three view-model holders for data binding: LocalData1 with an int src, a message and a
 * state; BaoQuGameInfo with a game id, name and icon url; and Setting with a message, a canClick
 * flag and a hasLine flag. Each value sits in a public ObservableField, so a bound layout
 * refreshes whenever set() is called. Every constructor fills all of its fields, and the outer
 * class has no members of its own.
 */
package com.lormetia.micha.model;

import androidx.databinding.ObservableField;

public class PersonUIBean {

    public static class LocalData1{
        public ObservableField<Integer> src = new ObservableField<>();
        public ObservableField<String> msg =new ObservableField<>();
        public ObservableField<Boolean> state =new ObservableField<>();
        public LocalData1(int src, String msg, boolean state){
            this.src.set(src);
            this.msg.set(msg);
            this.state.set(state);
        }

        public int getSrc() {
            // Unboxes the Integer, so this throws NullPointerException if outside code has set the
            // public field to null.
            return src.get();
        }

        public void setSrc(int src) {
            this.src.set(src);
        }

        public String getMsg() {
            return msg.get();
        }

        public void setMsg(String msg) {
            this.msg.set(msg);
        }

        /**
         * Returns the boxed Boolean, so a null passes through here instead of throwing, unlike
         * getSrc.
         */
        public Boolean getState() {
            return state.get();
        }

        public void setState(Boolean state) {
            this.state.set(state);
        }
    }
    /**
     * Has no getters or setters; bindings and callers go straight through the public fields.
     */
    public static class BaoQuGameInfo{
        public ObservableField<String> gameId = new ObservableField<>();
        public ObservableField<String> gameName = new ObservableField<>();
        public ObservableField<String> gameIconUrl = new ObservableField<>();

        public BaoQuGameInfo(String gameId, String gameName, String gameIconUrl) {
            this.gameId.set(gameId);
            this.gameName.set(gameName);
            this.gameIconUrl.set(gameIconUrl);
        }
    }

    public static class Setting{
        public ObservableField<String> msg =new ObservableField<>();
        public ObservableField<Boolean> canClick =new ObservableField<>();
        public ObservableField<Boolean> hasLine =new ObservableField<>();
        /**
         * The two booleans arrive as primitives, so neither field is null right after
         * construction.
         */
        public Setting(String msg, boolean canClick,boolean hasLine){
            this.msg.set(msg);
            this.canClick.set(canClick);
            this.hasLine.set(hasLine);
        }

        public String getMsg() {
            return msg.get();
        }

        public void setMsg(String msg) {
            this.msg.set(msg);
        }

        public Boolean getCanClick() {
            return canClick.get();
        }

        public void setCanClick(Boolean canClick) {
            this.canClick.set(canClick);
        }

        /**
         * The names hasLine and setLine break the usual get/set pairing used by the other
         * accessors, so code that expects getHasLine will not find it.
         */
        public Boolean hasLine() {
            return hasLine.get();
        }

        public void setLine(Boolean hasLine) {
            this.hasLine.set(hasLine);
        }

    }
}
