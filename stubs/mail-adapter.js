// Stand-in for a mail service (mail can't be sent from here): a Parse Server email adapter that
// appends each mail, as a line of JSON, to the file that its options name.
const fs = require('fs');

module.exports = (options) => ({
  sendMail: async ({ to, subject, text }) => {
    fs.appendFileSync(options.file, JSON.stringify({ to, subject, text }) + '\n');
  },
});
